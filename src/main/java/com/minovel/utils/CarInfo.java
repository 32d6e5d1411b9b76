/*
 * Holds one vehicle lookup result in three parts: an AdditionalBean with VIN data, an InfoBean
 * with a success flag and two description strings, and a list of ResultBean records, each carrying
 * fifty String attributes such as brand, engine, wheel and fuel details. Every attribute is a
 * String, including years, counts and power figures, so callers must parse and check values
 * themselves. The three nested beans are inner rather than static classes, so each instance is
 * tied to an enclosing CarInfo and must be created through one. No method here validates or copies
 * anything: each getter returns exactly what its setter stored, and null until then.
 */
package com.minovel.utils;

import java.util.List;

public class CarInfo {

    /**
     * VIN section of the result; stays null until setAdditional is called, since the class has no
     * constructor that fills it.
     */
    private AdditionalBean Additional;
    /**
     * Status section with the success flag and description texts; nothing in this class ties
     * whether Result is filled to the value of Success.
     */
    private InfoBean Info;
    /**
     * Vehicle records; the list may hold several entries, one, none, or be null. The getter hands
     * back this same list object, so edits made through it change this CarInfo.
     */
    private List<ResultBean> Result;



    public AdditionalBean getAdditional() {
        return Additional;
    }

    /**
     * Stores the given reference as is; passing null clears the section and getAdditional will
     * then return null.
     */
    public void setAdditional(AdditionalBean Additional) {
        this.Additional = Additional;
    }

    public InfoBean getInfo() {
        return Info;
    }

    /**
     * Stores the given InfoBean reference directly, with no null check.
     */
    public void setInfo(InfoBean Info) {
        this.Info = Info;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    /**
     * Keeps the caller's list reference without copying, so later edits the caller makes to that
     * list show up through getResult.
     */
    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }


    /**
     * Inner (non-static) class: an instance can only be made through an enclosing CarInfo, for
     * example carInfo.new ResultBean(), and it keeps a hidden reference to that outer object.
     */
    public class ResultBean {

        /**
         * Kept as text like every field below; no format or length of this identifier is checked.
         */
        private String LevelId;
        private String VehicleType;
        private String Brand;
        private String SalesName;
        /**
         * ListingYear and ListingMonth are separate strings; a caller that needs a date must join
         * and parse them itself.
         */
        private String ListingYear;
        private String ListingMonth;
        /**
         * AutoAC and the equipment fields after it are free text; the class defines no yes/no
         * encoding, so compare values exactly as they were set.
         */
        private String AutoAC;
        private String AC;
        private String PowerSteering;
        private String PanoramicSunroof;
        private String Sunroof;
        /**
         * CylinderVolume and Displacement further down are stored independently; nothing keeps the
         * two consistent.
         */
        private String CylinderVolume;
        /**
         * PowerKw and Horsepower are separate strings; neither is derived from the other, so
         * setting one leaves the other unchanged.
         */
        private String PowerKw;
        private String Horsepower;
        private String Cylinders;
        /**
         * Year is distinct from ListingYear, IdlingYear and ProducedYear; all four are set
         * independently and never compared.
         */
        private String Year;
        private String CylinderArrangement;
        private String Displacement;
        private String DriveMode;
        private String TransmissionType;
        private String TransmissionDescription;
        private String VehicleAttributes;
        private String RearBrake;
        private String FrontBrake;
        private String RearRim;
        private String EngineLocation;
        private String Induction;
        private String ValvesPerCylinder;
        /**
         * Count-like values such as GearNumber, Cylinders, Doors and Seats still arrive as text;
         * Integer.parseInt on null, an empty string or non-digit text throws, so guard before
         * parsing.
         */
        private String GearNumber;
        private String FrontRim;
        private String FrontTyre;
        private String RearTyre;
        private String RimsMaterial;
        private String SpareWheel;
        private String Wheelbase;
        private String RearWiper;
        private String FrontFogLamp;
        private String HidHeadlamp;
        private String FuelGrade;
        private String FuelType;
        private String Doors;
        private String Seats;
        private String Country;
        private String EmissionStandard;
        private String IdlingYear;
        private String ProducedYear;
        private String ProductionStatus;
        /**
         * Models, Series and Manufacturers are each a single string; no splitting into several
         * values happens here.
         */
        private String Models;
        private String Series;
        private String Manufacturers;

        public String getLevelId() {
            return LevelId;
        }

        public void setLevelId(String LevelId) {
            this.LevelId = LevelId;
        }

        public String getVehicleType() {
            return VehicleType;
        }

        public void setVehicleType(String VehicleType) {
            this.VehicleType = VehicleType;
        }

        public String getBrand() {
            return Brand;
        }

        public void setBrand(String Brand) {
            this.Brand = Brand;
        }

        public String getSalesName() {
            return SalesName;
        }

        public void setSalesName(String SalesName) {
            this.SalesName = SalesName;
        }

        public String getListingYear() {
            return ListingYear;
        }

        public void setListingYear(String ListingYear) {
            this.ListingYear = ListingYear;
        }

        public String getListingMonth() {
            return ListingMonth;
        }

        public void setListingMonth(String ListingMonth) {
            this.ListingMonth = ListingMonth;
        }


        public String getAutoAC() {
            return AutoAC;
        }

        public void setAutoAC(String AutoAC) {
            this.AutoAC = AutoAC;
        }

        public String getAC() {
            return AC;
        }

        public void setAC(String AC) {
            this.AC = AC;
        }

        public String getPowerSteering() {
            return PowerSteering;
        }

        public void setPowerSteering(String PowerSteering) {
            this.PowerSteering = PowerSteering;
        }

        public String getPanoramicSunroof() {
            return PanoramicSunroof;
        }

        public void setPanoramicSunroof(String PanoramicSunroof) {
            this.PanoramicSunroof = PanoramicSunroof;
        }

        public String getSunroof() {
            return Sunroof;
        }

        public void setSunroof(String Sunroof) {
            this.Sunroof = Sunroof;
        }

        public String getCylinderVolume() {
            return CylinderVolume;
        }

        public void setCylinderVolume(String CylinderVolume) {
            this.CylinderVolume = CylinderVolume;
        }

        public String getPowerKw() {
            return PowerKw;
        }

        public void setPowerKw(String PowerKw) {
            this.PowerKw = PowerKw;
        }

        public String getHorsepower() {
            return Horsepower;
        }

        public void setHorsepower(String Horsepower) {
            this.Horsepower = Horsepower;
        }

        public String getCylinders() {
            return Cylinders;
        }

        public void setCylinders(String Cylinders) {
            this.Cylinders = Cylinders;
        }

        public String getYear() {
            return Year;
        }

        public void setYear(String Year) {
            this.Year = Year;
        }

        public String getCylinderArrangement() {
            return CylinderArrangement;
        }

        public void setCylinderArrangement(String CylinderArrangement) {
            this.CylinderArrangement = CylinderArrangement;
        }

        public String getDisplacement() {
            return Displacement;
        }

        public void setDisplacement(String Displacement) {
            this.Displacement = Displacement;
        }

        public String getDriveMode() {
            return DriveMode;
        }

        public void setDriveMode(String DriveMode) {
            this.DriveMode = DriveMode;
        }

        public String getTransmissionType() {
            return TransmissionType;
        }

        public void setTransmissionType(String TransmissionType) {
            this.TransmissionType = TransmissionType;
        }

        public String getTransmissionDescription() {
            return TransmissionDescription;
        }

        public void setTransmissionDescription(String TransmissionDescription) {
            this.TransmissionDescription = TransmissionDescription;
        }

        public String getVehicleAttributes() {
            return VehicleAttributes;
        }

        public void setVehicleAttributes(String VehicleAttributes) {
            this.VehicleAttributes = VehicleAttributes;
        }

        public String getRearBrake() {
            return RearBrake;
        }

        public void setRearBrake(String RearBrake) {
            this.RearBrake = RearBrake;
        }

        public String getFrontBrake() {
            return FrontBrake;
        }

        public void setFrontBrake(String FrontBrake) {
            this.FrontBrake = FrontBrake;
        }

        public String getRearRim() {
            return RearRim;
        }

        public void setRearRim(String RearRim) {
            this.RearRim = RearRim;
        }

        public String getEngineLocation() {
            return EngineLocation;
        }

        public void setEngineLocation(String EngineLocation) {
            this.EngineLocation = EngineLocation;
        }

        public String getInduction() {
            return Induction;
        }

        public void setInduction(String Induction) {
            this.Induction = Induction;
        }

        public String getValvesPerCylinder() {
            return ValvesPerCylinder;
        }

        public void setValvesPerCylinder(String ValvesPerCylinder) {
            this.ValvesPerCylinder = ValvesPerCylinder;
        }

        public String getGearNumber() {
            return GearNumber;
        }

        public void setGearNumber(String GearNumber) {
            this.GearNumber = GearNumber;
        }

        public String getFrontRim() {
            return FrontRim;
        }

        public void setFrontRim(String FrontRim) {
            this.FrontRim = FrontRim;
        }

        public String getFrontTyre() {
            return FrontTyre;
        }

        public void setFrontTyre(String FrontTyre) {
            this.FrontTyre = FrontTyre;
        }

        public String getRearTyre() {
            return RearTyre;
        }

        public void setRearTyre(String RearTyre) {
            this.RearTyre = RearTyre;
        }

        public String getRimsMaterial() {
            return RimsMaterial;
        }

        public void setRimsMaterial(String RimsMaterial) {
            this.RimsMaterial = RimsMaterial;
        }

        public String getSpareWheel() {
            return SpareWheel;
        }

        public void setSpareWheel(String SpareWheel) {
            this.SpareWheel = SpareWheel;
        }

        public String getWheelbase() {
            return Wheelbase;
        }

        public void setWheelbase(String Wheelbase) {
            this.Wheelbase = Wheelbase;
        }

        public String getRearWiper() {
            return RearWiper;
        }

        public void setRearWiper(String RearWiper) {
            this.RearWiper = RearWiper;
        }

        public String getFrontFogLamp() {
            return FrontFogLamp;
        }

        public void setFrontFogLamp(String FrontFogLamp) {
            this.FrontFogLamp = FrontFogLamp;
        }

        public String getHidHeadlamp() {
            return HidHeadlamp;
        }

        public void setHidHeadlamp(String HidHeadlamp) {
            this.HidHeadlamp = HidHeadlamp;
        }

        public String getFuelGrade() {
            return FuelGrade;
        }

        public void setFuelGrade(String FuelGrade) {
            this.FuelGrade = FuelGrade;
        }

        public String getFuelType() {
            return FuelType;
        }

        public void setFuelType(String FuelType) {
            this.FuelType = FuelType;
        }

        public String getDoors() {
            return Doors;
        }

        public void setDoors(String Doors) {
            this.Doors = Doors;
        }

        public String getSeats() {
            return Seats;
        }

        public void setSeats(String Seats) {
            this.Seats = Seats;
        }

        public String getCountry() {
            return Country;
        }

        public void setCountry(String Country) {
            this.Country = Country;
        }

        public String getEmissionStandard() {
            return EmissionStandard;
        }

        public void setEmissionStandard(String EmissionStandard) {
            this.EmissionStandard = EmissionStandard;
        }

        public String getIdlingYear() {
            return IdlingYear;
        }

        public void setIdlingYear(String IdlingYear) {
            this.IdlingYear = IdlingYear;
        }

        public String getProducedYear() {
            return ProducedYear;
        }

        public void setProducedYear(String ProducedYear) {
            this.ProducedYear = ProducedYear;
        }

        public String getProductionStatus() {
            return ProductionStatus;
        }

        public void setProductionStatus(String ProductionStatus) {
            this.ProductionStatus = ProductionStatus;
        }

        public String getModels() {
            return Models;
        }

        public void setModels(String Models) {
            this.Models = Models;
        }

        public String getSeries() {
            return Series;
        }

        public void setSeries(String Series) {
            this.Series = Series;
        }

        public String getManufacturers() {
            return Manufacturers;
        }

        public void setManufacturers(String Manufacturers) {
            this.Manufacturers = Manufacturers;
        }
    }
    /**
     * Inner class for the VIN section; like ResultBean, it needs an enclosing CarInfo to be
     * created.
     */
    public class AdditionalBean {

        private String Vin;
        /**
         * VinYear is kept apart from the year fields in ResultBean; this class does not
         * cross-check them.
         */
        private String VinYear;

        public String getVin() {
            return Vin;
        }

        public void setVin(String Vin) {
            this.Vin = Vin;
        }

        public String getVinYear() {
            return VinYear;
        }

        public void setVinYear(String VinYear) {
            this.VinYear = VinYear;
        }
    }
    /**
     * Inner class for the call status; its primitive Success defaults to false, so an InfoBean
     * whose flag was never set reads as a failure.
     */
    public class InfoBean {

        private boolean Success;
        private String Desc;
        private String Details;

        /**
         * Uses the is prefix, the JavaBeans getter form for a primitive boolean property.
         */
        public boolean isSuccess() {
            return Success;
        }

        public void setSuccess(boolean Success) {
            this.Success = Success;
        }

        public String getDesc() {
            return Desc;
        }

        /**
         * The parameter differs from the field only in case, so the bare Desc on the left already
         * names the field without this.
         */
        public void setDesc(String desc) {
            Desc = desc;
        }

        public String getDetails() {
            return Details;
        }

        /**
         * Same case-only naming as setDesc; if the parameter were renamed Details, the assignment
         * would write the parameter to itself and leave the field unchanged.
         */
        public void setDetails(String details) {
            Details = details;
        }
    }
}
